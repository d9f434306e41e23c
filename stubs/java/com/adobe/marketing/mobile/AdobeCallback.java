// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which no
// registry here serves: the callback type of its calls.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T>
{
    void call(T value);
}
