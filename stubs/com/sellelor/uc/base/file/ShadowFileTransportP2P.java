// Stand-in for libfiletransport, the native side of FileTransportP2P (the maker's library, not here),
// registered as a Robolectric shadow in src/test/resources/robolectric.properties, which also has
// Robolectric skip its System.loadLibrary("filetransport"). Of its natives only p2pUnInit is called
// (FileTransportManager.clear); p2pInit never runs here, so there is nothing to release.
package com.sellelor.uc.base.file;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FileTransportP2P.class)
public class ShadowFileTransportP2P {

  @Implementation
  protected static void p2pUnInit() {
  }
}
