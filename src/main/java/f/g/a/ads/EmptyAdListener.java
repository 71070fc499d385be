package f.g.a.ads;

import f.f.b.b.a.w.b;
import f.f.b.b.a.w.c_2;

public final class EmptyAdListener implements c_2 {

    public static final EmptyAdListener INSTANCE = new EmptyAdListener();

    private EmptyAdListener() {
    }

    @Override
    public final void a(b status) {

    }
}
