package com.selnodor.lib;

import com.selnodor.lib.lib.SidhelpApplication;

/**
 * The HS build: its isHsApp resource is true.
 */
public class HsApp extends SidhelpApplication {
    @Override
    public boolean isHsApp() {
        return true;
    }
}
