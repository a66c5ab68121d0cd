/*
 * Immutable description of one download, assembled through the nested Builder, whose setters store
 * the title, description, URL and notification flag and whose build copies them into final fields
 * read by classes in this package. Nothing is validated, so unset strings stay null and the flag
 * defaults to false.
 */
package com.velrirex.daidai.http.download.core;

import android.content.Context;

/**
 * What to download, and how the download is shown while it runs.
 */
public class DownloadRequest {
    final Context context;
    final String title;
    final String description;
    final String url;
    final boolean notificationVisible;

    private DownloadRequest(Builder builder) {
        // Keeps the application context rather than the one given to the Builder, so a request
        // held after an Activity ends does not keep that Activity alive; a null builder context
        // throws here.
        context = builder.context.getApplicationContext();
        title = builder.title;
        description = builder.description;
        url = builder.url;
        notificationVisible = builder.notificationVisible;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String description;
        private String url;
        private boolean notificationVisible;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setNotificationVisible(boolean visible) {
            this.notificationVisible = visible;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
