/*
 * Marker type with no members; HttpResultNew implements it for INetListenner.
 */
package baselibrary.karision.com.baselibrary.model;

public interface IBaseModel {
}
