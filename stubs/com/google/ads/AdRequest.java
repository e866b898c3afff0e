/*
 * Stand-in for the ad network SDK's AdRequest, which no registry serves: a generic request with
 * nothing in it.
 */
package com.google.ads;

public class AdRequest {
}
