/*
 * Holds a user profile from a third-party login (nickname, sex, avatar, union id and type), all as
 * strings under fixed JSON keys. The constructor rejects null for every field, and the fields are
 * final, so an instance keeps the values it was built with. equals, hashCode and toString all
 * cover the same five fields in the same order, so two instances with identical values compare and
 * hash alike.
 */
package com.renvafen.muxi.login.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ThirdUserInfo {
   @SerializedName(value = "nickname")
   private final String nickname;
   @SerializedName(value = "sex")
   private final String sex;
   @SerializedName(value = "avatar")
   private final String avatar;
   @SerializedName(value = "unionid")
   private final String unionid;
   @SerializedName(value = "type")
   private final String type;

   /**
    * Checks run before any assignment, so a null in any position throws before any field is set.
    */
   public ThirdUserInfo(String nickname, String sex, String avatar, String unionid, String type) {
      Intrinsics.checkParameterIsNotNull(nickname, "nickname");
      Intrinsics.checkParameterIsNotNull(sex, "sex");
      Intrinsics.checkParameterIsNotNull(avatar, "avatar");
      Intrinsics.checkParameterIsNotNull(unionid, "unionid");
      Intrinsics.checkParameterIsNotNull(type, "type");
      this.nickname = nickname;
      this.sex = sex;
      this.avatar = avatar;
      this.unionid = unionid;
      this.type = type;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final String getSex() {
      return this.sex;
   }

   public final String getAvatar() {
      return this.avatar;
   }

   public final String getUnionid() {
      return this.unionid;
   }

   public final String getType() {
      return this.type;
   }

   @Override
   public boolean equals(Object other) {
      // Returns true for the same reference; otherwise all five fields of another ThirdUserInfo
      // must match, with nulls compared as equal.
      if(this != other) {
         if(other instanceof ThirdUserInfo) {
            ThirdUserInfo info = (ThirdUserInfo)other;
            if(Intrinsics.areEqual(this.nickname, info.nickname) && Intrinsics.areEqual(this.sex, info.sex) && Intrinsics.areEqual(this.avatar, info.avatar) && Intrinsics.areEqual(this.unionid, info.unionid) && Intrinsics.areEqual(this.type, info.type)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Stays 0 when type is null, like the other field hashes, so null fields agree with equals.
      int typeHash = 0;
      String value = this.nickname;
      int nicknameHash;
      if(value != null) {
         nicknameHash = value.hashCode();
      } else {
         nicknameHash = 0;
      }

      value = this.sex;
      int sexHash;
      if(value != null) {
         sexHash = value.hashCode();
      } else {
         sexHash = 0;
      }

      value = this.avatar;
      int avatarHash;
      if(value != null) {
         avatarHash = value.hashCode();
      } else {
         avatarHash = 0;
      }

      value = this.unionid;
      int unionidHash;
      if(value != null) {
         unionidHash = value.hashCode();
      } else {
         unionidHash = 0;
      }

      value = this.type;
      if(value != null) {
         typeHash = value.hashCode();
      }

      // The result is nickname*31^4 + sex*31^3 + avatar*31^2 + unionid*31 + type, with int
      // overflow wrapping. With every field "a" (hash 97), it is 97*954305 = 92567585.
      return (((nicknameHash * 31 + sexHash) * 31 + avatarHash) * 31 + unionidHash) * 31 + typeHash;
   }

   @Override
   public String toString() {
      // Lists every field by name in declaration order; values appear as-is, so a null shows as
      // the text null.
      return "ThirdUserInfo(nickname=" + this.nickname + ", sex=" + this.sex + ", avatar=" + this.avatar + ", unionid=" + this.unionid + ", type=" + this.type + ")";
   }
}
