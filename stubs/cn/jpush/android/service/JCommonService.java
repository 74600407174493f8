// Stand-in for JPush's JCommonService (cn.jpush.android, see JPushInterface): the service the app extends
// so the push service can run in its process; with no push server it does nothing and binds none.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
