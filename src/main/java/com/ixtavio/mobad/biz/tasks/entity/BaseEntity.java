package com.ixtavio.mobad.biz.tasks.entity;

/**
 * The base of the SDK's plain entities.
 */
public class BaseEntity {
}
