/*
 * Implements the remote center over native code, treating _nativeTVBoxRemote as the started flag,
 * where zero means not started. start picks a storage root, registers the context with it, creates
 * the native instance from cfg and starts it; stop undoes these steps in reverse and resets the
 * handle. Each command method returns -1 while the handle is zero and otherwise passes on the
 * native result. The package-private on* methods forward each event to every registered listener
 * in registration order.
 */
package com.qs.tvboxremote.impl;

import android.content.Context;

import com.garvetor.base.MtpFileOperate;
import com.qs.tvboxremote.ITVBoxRemoteCenter;
import com.qs.tvboxremote.ITVBoxRemoteCenterLitener;

import java.io.File;
import java.util.LinkedList;

public class TVBoxRemoteCenterImpl implements ITVBoxRemoteCenter {
	long _nativeTVBoxRemote = 0;
	private Context _context = null;
	private final LinkedList<ITVBoxRemoteCenterLitener> _lstlistener = new LinkedList<ITVBoxRemoteCenterLitener>();
	final NativeTVBoxRemoteContextRegistry _contextRegistry = new NativeTVBoxRemoteContextRegistry();
	
	@Override
	public boolean addListener(ITVBoxRemoteCenterLitener litener) {
		// Duplicates are refused by equals, so a listener gets each event at most once and
		// re-adding it returns false.
		if (_lstlistener.contains(litener)) {
			return false;
		}
		return _lstlistener.add(litener);
	}

	@Override
	public void removeListener(ITVBoxRemoteCenterLitener litener) {
		_lstlistener.remove(litener);
	}

	@Override
	public boolean start(Context context, String cfg) {
		
		// A second start while the handle is nonzero returns false and leaves the running instance
		// untouched.
		if (_nativeTVBoxRemote != 0) {
			return false;
		}
		_context = context;
		String strRoot = MtpFileOperate.getExternPath("qsremotecontrol");
		// Falls back to the app's private files directory when no external path is returned,
		// giving <filesDir>/qsremotecontrol.
		if (strRoot == null || strRoot.length() == 0) {
			strRoot = context.getFilesDir().getAbsolutePath() + File.separator + "qsremotecontrol";
		}
		
		MtpFileOperate.newFolder(strRoot);

		
		// Registration happens before jnicreate and jnistart; the temp directory passed is the
		// root plus "temp" with a trailing separator.
		_contextRegistry.register(context, strRoot, strRoot + File.separator + "temp" + File.separator);
		
		
		_nativeTVBoxRemote = jnicreate(cfg);
		// The handle is stored before jnistart, so once jnicreate returns nonzero, a false result
		// still leaves the instance started, and start cannot run again until stop does.
		return jnistart();
	}

	@Override
	public void stop() {
		if (_nativeTVBoxRemote == 0) {
			return;
		}
		
		// Stops before disposing, then unregisters the context, and clears the handle last so
		// later calls return -1.
		jnistop();
		jnidispose();
		
		_contextRegistry.unRegister();
		_nativeTVBoxRemote = 0;
	}
	
	@Override
	public int findTVBox(String info) {
		if (_nativeTVBoxRemote == 0) {
			return -1;
		}
		return jnifindTVBox(info);
	}

	@Override
	public int connectTVBox(String strTVBox) {
		if (_nativeTVBoxRemote == 0) {
			return -1;
		}
		return jniconnectTVBox(strTVBox);
	}

	@Override
	public int disconnectTVBox() {
		if (_nativeTVBoxRemote == 0) {
			return -1;
		}
		return jnidisconnectTVBox();
	}

	@Override
	public int toTVBoxCommand(String cmd) {
		if (_nativeTVBoxRemote == 0) {
			return -1;
		}
		return jnitoTVBoxCommand(cmd);
	}

	@Override
	public int toPanTiltCommand(String cmd) {
		if (_nativeTVBoxRemote == 0) {
			return -1;
		}
		return jnitoPanTiltCommand(cmd);
	}
	@Override
	public int setServerAddress(String ip) {
		return setServerAddress(ip, "");
	}
	
	@Override
	public int setServerAddress(String ip, String ip2) {
		if (_nativeTVBoxRemote == 0) {
			return -1;
		}
		return jnisetServerAddress(ip, ip2);
	}
	
	void onFindTVBox(int iRC, String strTVBox) {
		for (final ITVBoxRemoteCenterLitener litener : _lstlistener) {
			litener.onFindTVBox(iRC, strTVBox);
		}
	}
	
	void onConnectedTVBox(int iRC) {
		for (final ITVBoxRemoteCenterLitener litener : _lstlistener) {
			litener.onConnectedTVBox(iRC);
		}
	}
	
	void onDisconnectTVBox(int iRC, boolean notifyPeer) {
		for (final ITVBoxRemoteCenterLitener litener : _lstlistener) {
			litener.onDisconnectTVBox(iRC, notifyPeer);
		}
	}
		
	void onFromTVBoxCommand(String strRemoteCmd) {
		for (final ITVBoxRemoteCenterLitener litener : _lstlistener) {
			litener.onFromTVBoxCommand(strRemoteCmd);
		}
	}
	 
	void onFromPanTiltCommand(String strPanTiltCmd) {
		for (final ITVBoxRemoteCenterLitener litener : _lstlistener) {
			litener.onFromPanTiltCommand(strPanTiltCmd);
		}
	}
	
	private native long jnicreate(String cfg);
	private native void jnidispose();
	private native boolean jnistart();
	private native void jnistop();
	private native int jnisetServerAddress(String ip, String ip2);
	private native int jnitoTVBoxCommand(String cmd);
	private native int jnitoPanTiltCommand(String cmd);
	private native int jnifindTVBox(String info);
	private native int jniconnectTVBox(String strTVBox);
	private native int jnidisconnectTVBox();
}
