// Stand-in for androidx.appcompat's shortened image button: the framework one.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class o extends ImageButton {
  public o(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
