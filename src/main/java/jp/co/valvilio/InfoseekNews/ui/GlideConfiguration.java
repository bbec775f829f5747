package jp.co.valvilio.InfoseekNews.ui;

import android.content.Context;

public class GlideConfiguration extends com.bumptech.glide.p.a_2 {

    @Override
    public void b(Context context, com.bumptech.glide.d_2 builder) {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        long DISK_CACHE_SIZE = 10L * 1024 * 1024; // 10 MB
        builder.b(new com.bumptech.glide.load.engine.a0.f_2(context, DISK_CACHE_SIZE));
        // One eighth of the heap limit; for example, a 256 MB limit gives 33,554,432 bytes.
        builder.c(new com.bumptech.glide.load.engine.a0.g_2((int) (Runtime.getRuntime().maxMemory() / 8)));
    }

    @Override
    public boolean c() {
        return false;
    }
}
