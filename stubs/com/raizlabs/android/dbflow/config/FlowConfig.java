// Small stand-in replacement for DBFlow written for this project: the settings FlowManager.init takes (the Context).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
    private final Context context;

    FlowConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
