/*
 * Replacement for the login web service's authorization profile; the library reads none of its
 * contents, so it holds none.
 */
package com.mathworks.internal.loginws.client.v2;

public class AuthorizationProfile
{
}
