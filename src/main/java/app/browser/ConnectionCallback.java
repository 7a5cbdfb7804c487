package app.browser;

import x.d.a.b;

public final class ConnectionCallback extends b {}
