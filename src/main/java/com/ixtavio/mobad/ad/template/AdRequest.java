package com.ixtavio.mobad.ad.template;

/**
 * What the app asks of one native template load.
 */
public class AdRequest {
}
