/*
 * Carries the result of one image upload. The constructor sets url, data and side, and the page
 * fields are filled in afterwards through their setters.
 */
package com.velrirex.daidai.event;

/**
 * An image uploaded to OSS: its address, its bytes and the kind of image (side: 0 ID front,
 * 1 ID back, 2 ID in hand, 3 avatar, 4 community, other bank card). An upload made for a page
 * also carries the page's event name and its count of images.
 */
public class UploadIdCardEvent {

    private String url;
    private byte[] data;
    private int side;
    /**
     * Stays null, and imageCount stays 0, unless the poster calls the setters.
     */
    private String eventName;
    private int imageCount;

    public UploadIdCardEvent(String url, byte[] data, int side) {
        this.url = url;
        this.data = data;
        this.side = side;
    }

    public String getUrl() {
        return url;
    }

    public int getSide() {
        return side;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getImageCount() {
        return imageCount;
    }
}
