package com.box.lib_apidata.entities.comment;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CommentLiked {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1911919485)
    public CommentLiked(Long id) {
        this.id = id;
    }

    @Generated(hash = 1761275313)
    public CommentLiked() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
