// Stand-in for the Dinamic template engine's advanced view constructor (com.taobao.android.dinamic.dinamic.DinamicViewAdvancedConstructor): the base of the constructors whose subclasses set their own background and attributes.
package com.taobao.android.dinamic.dinamic;

public class DinamicViewAdvancedConstructor extends DinamicViewConstructor {
}
