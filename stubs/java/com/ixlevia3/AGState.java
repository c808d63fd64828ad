// Stand-in for the IxleVia request-signing SDK, package com.ixlevia3 (not served by any registry):
// only the members IxleViaPlugin calls. Not that SDK's code.
package com.ixlevia3;

public enum AGState {
    IxleViaStateNotInitialized,
    IxleViaStateReady,
    IxleViaStateFailed
}
