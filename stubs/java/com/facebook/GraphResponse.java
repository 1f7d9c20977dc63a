/*
 * Stand-in for the Facebook SDK's GraphResponse: passed alongside the answer of a Graph request;
 * the app reads nothing from it.
 */
package com.facebook;

public final class GraphResponse {

    GraphResponse() {
    }
}
