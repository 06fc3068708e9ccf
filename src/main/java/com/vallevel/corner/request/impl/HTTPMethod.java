/*
 * Lists the HTTP request methods as enum constants, in declaration order.
 */
package com.vallevel.corner.request.impl;

public enum HTTPMethod {
	GET,
	PUT,
	POST,
	DELETE,
	HEAD,
	OPTIONS,
	TRACE,
	CONNECT;
}
