/*
 * Input stream whose skip keeps going until n bytes are skipped or the stream ends, reading single
 * bytes when the underlying skip makes no progress.
 */
package com.ralvadex.dm.lib.network;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SkippingInputStream extends FilterInputStream
{

    public SkippingInputStream(InputStream in)
    {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException
    {
        long m = 0L;
        while (m < n)
        {
            long _m = in.skip(n - m);
            // Example: n is 10 and in.skip returns 0; one byte is read and counted, and the loop
            // retries for the remaining 9. If that read hits end of stream, the loop stops and the
            // count so far is returned.
            if (_m == 0L)
                if (read() == -1)
                    break;
                else
                    _m++;
            m += _m;
        }
        return m;
    }

}
