package app.config;

import account.CheckUserResponse;

import deviceapi.CheckUserReply;
import deviceapi.DeviceServiceGrpc;
import deviceapi.UserRequest;

import io.grpc.Channel;

/** The account calls of the API server for this device (check-user). */
public final class AccountApi {
    public final DeviceServiceGrpc.DeviceServiceBlockingStub stub;

    /** channel: the app's channel with ClientInterceptorFactory's headers. */
    public AccountApi(Channel channel) {
        this.stub = DeviceServiceGrpc.newBlockingStub(channel);
    }

    /** The user's usage and limit; throws io.grpc.StatusRuntimeException when the server refuses or can't be reached. */
    public CheckUserResponse checkUser(String username) {
        CheckUserReply reply = stub.checkUser(UserRequest.newBuilder().setDeviceId(com.bumptech.glide.c_2.b).setUsername(username).build());
        return new CheckUserResponse(reply.getUsed(), reply.getLimit());
    }
}
