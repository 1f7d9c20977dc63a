/*
 * What the user centre asks the game to share: a title, a text and a link.
 */
package com.sytavel.sdk.model;

public class HZShareInfo {
    public String name;
    public String text;
    public String url;
}
