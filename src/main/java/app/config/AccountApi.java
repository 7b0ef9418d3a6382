/*
 * Builds each request from the stored device id and a username, sends it through a blocking gRPC
 * stub and copies the reply's fields into the app's own result types. checkUser takes the username
 * from its argument, while the activation and status calls read it from CredentialStore at call
 * time. Every call blocks its thread until the server replies.
 */
package app.config;

import account.CheckUserResponse;

import app.model.ActivationResult;
import app.model.StatusResult;
import app.remote.ActivationClient;
import app.remote.StatusClient;

import deviceapi.ActivationReply;
import deviceapi.CheckUserReply;
import deviceapi.DeviceServiceGrpc;
import deviceapi.StatusReply;
import deviceapi.UserRequest;

import io.grpc.Channel;

/**
 * The account calls of the API server for this device and the stored user (check-user,
 * activation, status); each throws io.grpc.StatusRuntimeException when the server refuses or
 * can't be reached.
 */
public final class AccountApi implements ActivationClient, StatusClient {
    public final DeviceServiceGrpc.DeviceServiceBlockingStub stub;
    public final CredentialStore credentials;

    /** channel: the app's channel with ClientInterceptorFactory's headers. */
    public AccountApi(Channel channel, CredentialStore credentials) {
        this.stub = DeviceServiceGrpc.newBlockingStub(channel);
        this.credentials = credentials;
    }

    /**
     * Protobuf setters reject null, so a null username is sent as an empty string. The device id
     * must already be set, which DeviceIdStore.getOrCreateDeviceId does.
     */
    private UserRequest request(String username) {
        return UserRequest.newBuilder().setDeviceId(com.upnetdtunnel.pro.AppGlobals.deviceId).setUsername(username != null ? username : "").build();
    }

    /** The user's usage and limit. */
    public CheckUserResponse checkUser(String username) {
        CheckUserReply reply = stub.checkUser(request(username));
        return new CheckUserResponse(reply.getUsed(), reply.getLimit());
    }

    @Override
    public ActivationResult fetchActivation(boolean force) {
        ActivationReply reply = stub.activation(request(credentials.getCredentials().username));
        return new ActivationResult(reply.getActive(), reply.getMessage());
    }

    @Override
    public StatusResult fetchStatus(boolean force) {
        StatusReply reply = stub.status(request(credentials.getCredentials().username));
        return new StatusResult(reply.getStatus(), reply.getRemainingDays(), reply.getAccountName());
    }
}
