// Stand-in for the ad SDK's app-open ad base class and its load callback (ad service, not rebuilt).
package x3;

public abstract class a {
    public abstract static class a_2 {
        public abstract void b(Object ad);

        public abstract void a(v3.m_2 error);
    }
}
