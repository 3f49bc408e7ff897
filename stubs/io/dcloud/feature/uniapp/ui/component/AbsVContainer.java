// Stand-in for the uni-app runtime, the host that loads this plug-in (see README).
package io.dcloud.feature.uniapp.ui.component;

public class AbsVContainer {
}
