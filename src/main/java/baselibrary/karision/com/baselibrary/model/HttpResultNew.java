/*
 * Reply handed to an INetListenner: HttpUtils.post copies errcode, errmsg and data from an
 * HttpResult and adds the caller's what tag. errcode and data are fixed once built.
 */
package baselibrary.karision.com.baselibrary.model;

public class HttpResultNew implements IBaseModel {
    public int what;
    private final int errcode;
    public String errmsg;
    private final Object data;

    public HttpResultNew(int what, int errcode, String errmsg, Object data) {
        this.what = what;
        this.errcode = errcode;
        this.errmsg = errmsg;
        this.data = data;
    }

    public int getErrcode() {
        return errcode;
    }

    public Object getData() {
        return data;
    }
}
