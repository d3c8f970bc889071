/*
 * Holds a single public token string for JSON models.
 */
package com.ixneren.webgame.model;

public class BaseBean {

    public String token;
}
