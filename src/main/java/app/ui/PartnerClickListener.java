/*
 * Routes two taps on the Reading Partner screen by action: 0 opens the QR scanner, asking for
 * camera permission first if needed, and any other value closes the screen.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import id.weldelin.kbk3440316.main.ReadingPartner;

import androidx.core.content.ContextCompat;

public final class PartnerClickListener implements View.OnClickListener {
  public final int action;
  public final ReadingPartner partner;


  public PartnerClickListener(ReadingPartner par, int i) {
    action = i;
    partner = par;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        {
          // Opens the scanner only when camera permission is already granted; otherwise the
          // screen's permission launcher asks for it and the scanner is not opened here.
          if(ContextCompat.checkSelfPermission(partner.activity,Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED){
            partner.openScanner();
          }else{
            partner.permissionRequester.launch(Manifest.permission.CAMERA);
          }
        }
        break;
      default:
        partner.finish();
    }
  }
}
