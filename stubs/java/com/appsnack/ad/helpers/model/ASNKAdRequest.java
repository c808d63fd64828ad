// Stand-in for the Appsnack ad SDK (an ad service, not served): a banner request, its publisher,
// ad space and size in pixels. Not Appsnack's code.
package com.appsnack.ad.helpers.model;

public class ASNKAdRequest {
    private String pubId;
    private String adSpaceName;
    private String integrationType;
    private int width;
    private int height;

    public ASNKAdRequest setPubId(String pubId) {
        this.pubId = pubId;
        return this;
    }

    public ASNKAdRequest setAdSpaceName(String adSpaceName) {
        this.adSpaceName = adSpaceName;
        return this;
    }

    public ASNKAdRequest setAdSpaceIntegrationType(String integrationType) {
        this.integrationType = integrationType;
        return this;
    }

    public ASNKAdRequest setAdSpaceWidth(int width) {
        this.width = width;
        return this;
    }

    public ASNKAdRequest setAdSpaceHeight(int height) {
        this.height = height;
        return this;
    }

    public int getAdSpaceWidth() {
        return width;
    }

    public int getAdSpaceHeight() {
        return height;
    }
}
