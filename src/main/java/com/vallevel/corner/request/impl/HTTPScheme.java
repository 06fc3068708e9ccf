/*
 * Maps each supported URL scheme constant to its lowercase scheme string, which getScheme returns.
 */
package com.vallevel.corner.request.impl;

public enum HTTPScheme {
	HTTP ("http"),
	HTTPS ("https");
	
    private String m_scheme;

    
    HTTPScheme(String a_scheme){
        m_scheme = a_scheme;
    }
    
    public String getScheme() {
        return m_scheme;
    }

}
