/*
 * Serializable device type record; type_index and created_at are kept as strings.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMDeviceType implements Serializable {

    public String t_device_type_id;
    public String type_name;
    public String type_index;
    public String created_at;
}
