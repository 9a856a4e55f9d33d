package com.ixtavio.mobad.ad;

/**
 * What the app asks of one reward video load.
 */
public class AdLoadRequest {
}
