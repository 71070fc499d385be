package f.g.a.ads;

import f.f.b.b.a.c_2;
import f.f.b.b.a.l_2;
import app.utils.b;

@SuppressWarnings("all")
public class NativeAdFailListener extends c_2 {

    public NativeAdFailListener(AdManager adManager) {

    }

    @Override
    public void d(l_2 error) {
        b.x("admob_init_native_fail");
    }
}
