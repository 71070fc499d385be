package f.g.a.ads;

import f.f.b.b.a.r;

@SuppressWarnings("all")
public class NativeAdLoadListener extends r.a {

    public NativeAdLoadListener(AdManager adManager) {

    }

    @Override
    public void a() {

    }

}
