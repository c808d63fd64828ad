// Stand-in for the analytics library bundled in the identity-verification SDK (not served by any
// registry): only what IxsaFenBridge uses. Not that library's code.
package com.ixsafen.segment.analytics;

import java.util.LinkedHashMap;

/** The properties of one screen event, by name. */
public class Properties extends LinkedHashMap<String, Object> {
}
