/*
 * Hands the result of a face-image upload to a subscriber, together with the bytes of the best
 * image.
 */
package com.velrirex.daidai.event;

import java.util.HashMap;

/**
 * The face images uploaded to OSS: params maps each image name to its address, and the
 * subscriber adds the rest of its request to the same map.
 */
public class UploadLivenessEvent {

    private HashMap<String, String> params;
    private byte[] bestImage;

    public UploadLivenessEvent(HashMap<String, String> params, byte[] bestImage) {
        this.params = params;
        this.bestImage = bestImage;
    }

    public HashMap<String, String> getParams() {
        // Returns the map itself, not a copy, so any entries a subscriber adds end up in the
        // event's own map.
        return params;
    }
}
