/*
 * Picks a charset name for a URL connection: the Content-Encoding header if present, else a
 * charset parameter in Content-Type, else the caller's default.
 */
package com.mivorio.dev707059.app787405;

import java.net.URLConnection;

final class CharsetResolver {
    static String resolveCharset(URLConnection connection, String charset) {
        if (connection == null) {
            return charset;
        }

        String charSetName = connection.getContentEncoding();
        if (charSetName != null) {
            return charSetName;
        }

        String contentType = connection.getContentType();
        if (contentType != null) {
            String[] parts = contentType.split(";");

            for (String param : parts) {
                param = param.trim();
                String lowerCaseParam = param.toLowerCase();

                if (lowerCaseParam.startsWith("charset=")) {
                    // Drops the eight characters of "charset=" but keeps the value's case, so
                    // "text/html; Charset=UTF-8" yields "UTF-8".
                    charSetName = param.substring(8);
                    break;
                }
            }
        }

        // An empty value, as from a bare "charset=", falls back to the default.
        if (charSetName != null && !"".equals(charSetName)) {
            return charSetName;
        }

        return charset;
    }
}
