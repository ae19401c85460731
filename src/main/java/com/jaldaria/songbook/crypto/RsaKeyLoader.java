/*
 * Copies an asset file into a byte array in 1 KB chunks and returns it, closing the stream even
 * when a read throws.
 */
package com.jaldaria.songbook.crypto;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an RSA public key from the app's assets as raw bytes (X.509 DER), ready for RsaEncryptor.
 */
public class RsaKeyLoader {
    private final AssetManager assets;
    private final String fileName;

    public RsaKeyLoader(AssetManager assets, String fileName) {
        this.assets = assets;
        this.fileName = fileName;
    }

    /**
     * An asset that cannot be opened or read surfaces as IOException; an empty asset yields an
     * empty array.
     */
    public byte[] loadPublicKey() throws IOException {
        InputStream in = assets.open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // A short read writes only the count bytes it filled.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
