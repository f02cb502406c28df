/*
 * Serves ijkplayer's random-access reads from a descriptor that may cover only part of a file,
 * such as an asset inside the APK: each position is shifted by the descriptor's start offset and
 * clipped to its declared length. close releases the channel first, then the descriptor.
 */
package com.evdevio.ling;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * ijkplayer's data source over a resource or asset file descriptor.
 */
public class AndroidResourceDataSource implements IMediaDataSource {

    private final AssetFileDescriptor descriptor;
    private final FileChannel channel;

    public AndroidResourceDataSource(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
        this.channel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
    }

    public static AndroidResourceDataSource create(Context context, Uri uri) throws IOException {
        return new AndroidResourceDataSource(context.getContentResolver().openAssetFileDescriptor(uri, "r"));
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // At or past the end, -1 tells the player there is no more data.
        if (position >= descriptor.getLength()) {
            return -1;
        }
        // Example: length 1000, position 900, size 4096 reads at most 100 bytes, from startOffset
        // + 900 in the underlying file.
        int length = (int) Math.min(size, descriptor.getLength() - position);
        return channel.read(ByteBuffer.wrap(buffer, offset, length), descriptor.getStartOffset() + position);
    }

    @Override
    public long getSize() {
        return descriptor.getLength();
    }

    @Override
    public void close() throws IOException {
        channel.close();
        descriptor.close();
    }
}
