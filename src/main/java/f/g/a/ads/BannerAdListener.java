package f.g.a.ads;

import f.f.b.b.a.c_2;
import app.utils.b;

@SuppressWarnings("all")
public class BannerAdListener extends c_2 {

    public BannerAdListener(AdManager adManager) {

    }

    @Override
    public void c(int errorCode) {
        b.x("admob_show_banner_error");
    }

    @Override
    public void g() {
        b.x("admob_show_banner_success");
    }
}
