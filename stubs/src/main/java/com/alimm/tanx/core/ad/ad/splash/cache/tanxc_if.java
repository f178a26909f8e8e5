// Stand-in for the Alimama Tanx SDK, which no package registry serves (an obfuscated internal class): orders files oldest-modified first.
package com.alimm.tanx.core.ad.ad.splash.cache;

import java.io.File;
import java.util.Comparator;

public class tanxc_if implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
