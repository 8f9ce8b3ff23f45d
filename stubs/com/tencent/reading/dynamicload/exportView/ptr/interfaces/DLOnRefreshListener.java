// Stand-in for the host app's plug-in SDK: told when the user pulls a list down to refresh it.
package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

public interface DLOnRefreshListener {

    void onRefresh();
}
