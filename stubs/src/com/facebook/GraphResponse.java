// Stand-in for the Facebook login SDK's GraphResponse: a plain stand-in, not the real service.
package com.facebook;

public class GraphResponse {
}
