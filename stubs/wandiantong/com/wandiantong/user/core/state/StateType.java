// Stands in for the StateType that com.telrinia.loadsir.State.code is typed with; no code names any of its values.
package com.wandiantong.user.core.state;

public enum StateType {
}
