// Stand-in for Firebase App Indexing's Indexable (com.google.firebase:firebase-appindexing, not served):
// only the members this app calls. Not Firebase's code: an entry of the in-memory index.
package com.google.firebase.appindexing;

public class Indexable {

    private final String type;
    private final String name;
    private final String description;
    private final String url;

    private Indexable(Builder builder) {
        type = builder.type;
        name = builder.name;
        description = builder.description;
        url = builder.url;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final String type;
        private String name;
        private String description;
        private String url;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setName(String name) {
            this.name = name;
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

        public Indexable build() {
            return new Indexable(this);
        }
    }
}
