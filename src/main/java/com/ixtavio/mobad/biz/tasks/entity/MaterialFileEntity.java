/*
 * Turns a MaterialFile into url and md5 strings, with "" in place of unset values.
 */
package com.ixtavio.mobad.biz.tasks.entity;

import com.ixtavio.mobad.biz.proto.MaterialFile;

/**
 * 物料文件实体类
 */
public final class MaterialFileEntity extends BaseEntity {
    // 文件地址
    private String url;
    // 文件md5
    private String md5;

    /**
     * Unset fields become "".
     */
    public MaterialFileEntity(MaterialFile materialFile) {
        // A null materialFile leaves both fields null, not "".
        if (materialFile != null) {
            this.url = materialFile.url == null ? "" : materialFile.url;
            this.md5 = materialFile.md5 == null ? "" : materialFile.md5;
        }
    }

    /**
     * Both values print in quotes.
     */
    @Override
    public final String toString() {
        return "MaterialFileEntity{" +
                "url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
