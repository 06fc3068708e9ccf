/*
 * The constructor fixes the base into a StringBuilder: a scheme prefix only if the host lacks one,
 * then the host, a port only if it differs from the scheme default, and a trailing slash. Path
 * elements are appended to that base in call order. Query parameters are kept in a list and
 * encoded only in toString, so parameters can be added after paths and the builder can be rendered
 * again. For example, HTTPS, host api and port 8443, with appendPathElement("matches") and a
 * langCode=en pair, render as the scheme text followed by "://api:8443/matches/?langCode=en".
 */
package com.vallevel.corner.request.impl;

import android.util.Log;

import com.vallevel.corner.utils.Configuration;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Builds request URLs from a scheme, host, port, path elements and query parameters.
 */
public class FootballURLBuilder {

	private static final String TAG = "FootballURLBuilder - ";
	/**
	 * Holds the base and path, never the query, and ends with "/" once the constructor finishes.
	 */
	private final StringBuilder m_url;
    /**
     * Insertion order is kept and duplicates are allowed; every pair is emitted.
     */
    private final List<NameValuePair> m_queryParams = new ArrayList<NameValuePair>();
    private static final String CHARSET = "UTF-8";
    
    public FootballURLBuilder(HTTPScheme a_Scheme, String a_Host, int a_Port) {
        Charset.forName(CHARSET);
        // A host that already starts with scheme text is used as it is, so a_Scheme then only
        // affects the port decision.
        if (!a_Host.startsWith(HTTPScheme.HTTP.getScheme())
                && !a_Host.startsWith(HTTPScheme.HTTPS.getScheme())) {
            m_url = new StringBuilder(a_Scheme.getScheme());
            m_url.append("://");
        } else {
            m_url = new StringBuilder();
        }

        m_url.append(a_Host);
        // The port is written only when it differs from the scheme default: HTTP with 8080 gives
        // ":8080", while HTTP with 80 or HTTPS with 443 gives nothing.
        if ( (a_Scheme == HTTPScheme.HTTP && a_Port != 80) || (a_Scheme == HTTPScheme.HTTPS && a_Port != 443)) {
            m_url.append(':').append(a_Port);            
        } else {
        	if(Configuration.DEBUG) {
        		Log.d(Configuration.TAG_APP, TAG + "FootballURLBuilder " + "Port number matches default for scheme, skipping");
        	}
        }
        if(!m_url.substring(m_url.length()-1).equals("/")) {
        	m_url.append("/");
        }
    }

    public FootballURLBuilder(final String a_Host) {
        // Plain HTTP on its default port, so no port appears in the URL.
        this(HTTPScheme.HTTP,a_Host,80);
    }

    public FootballURLBuilder(final HTTPScheme a_Scheme, final String a_Host) {
        // Any scheme other than HTTP gets 443.
        this(a_Scheme,a_Host, (a_Scheme == HTTPScheme.HTTP ? 80 : 443));
    }

    /**
     * Adds a trailing slash by default: "teams" then "12" give ".../teams/12/".
     */
    public FootballURLBuilder appendPathElement(final String a_PathElement) {
        return appendPathElement(a_PathElement, true);
    }

    public FootballURLBuilder appendPathElement(final String a_PathElement, final boolean a_AddTrailingSlash) {
        // Null or empty elements are skipped without error.
        if(a_PathElement != null && a_PathElement.toString().length() != 0) {
            // Adds a separator only when one is missing; a leading "/" in the element itself is
            // kept, so "/x" produces "//x".
            if (m_url.charAt(m_url.length() - 1) != '/') {
                m_url.append('/');
            }

            m_url.append(a_PathElement);
            // With false, the path ends without a slash, for example ".../teams/12".
            if (a_AddTrailingSlash) {
                m_url.append('/');
            }
        }
        return this;
    }
    
    public FootballURLBuilder appendPathElements(final String[] a_PathElements) {
        return appendPathElements(a_PathElements, true);
    }
    
    public FootballURLBuilder appendPathElements(final String[] a_PathElements, final boolean a_AddTrailingSlash) {
    	// Every element gets the same trailing-slash choice; null entries are skipped, but a null
    	// array throws NullPointerException.
    	for (String pathElement : a_PathElements) {
    		appendPathElement(pathElement, a_AddTrailingSlash);
    	}
    	return this;
    }
    
    public FootballURLBuilder addParam(final NameValuePair a_NameValuePair) {
        m_queryParams.add(a_NameValuePair);
        return this;
    }
    
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(m_url.toString());
        // With no parameters, no "?" is written at all.
        if (!(m_queryParams.isEmpty())) {
            builder.append("?");
            // Pairs are form-urlencoded in UTF-8 and joined with "&", so a space becomes "+" and
            // an empty value renders as "userId=".
            builder.append(URLEncodedUtils.format(m_queryParams,CHARSET));
        }
        return builder.toString();
    }

}
