// Stand-in for Android-PickerView's IPickerViewData (the library is not served by the registry).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
