// Stand-in for com.scwang.smart.refresh.layout.api.RefreshLayout of SmartRefreshLayout: the layout
// as its listeners receive it.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
}
