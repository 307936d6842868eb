// Stand-in for the Facebook login SDK's HttpMethod: a plain stand-in, not the real service.
package com.facebook;

public enum HttpMethod {
    DELETE
}
