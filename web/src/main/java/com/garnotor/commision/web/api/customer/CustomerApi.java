/*
 * Handles customer bank accounts under /api/customer: listing, deleting and adding them. The list
 * endpoint fetches accounts for a bank id and then joins them in memory with the full customer and
 * agent lists, keyed by id, to build display rows. The add endpoint first looks up an existing
 * account with the same bank and account number, and rejects the request if one is found. Only
 * when none is found does it insert. Delete passes the validated id straight to the service.
 */
package com.garnotor.commision.web.api.customer;

import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.biz.CustomerService;
import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.model.CommisionException;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.dal.CustomerAccountDO;
import com.garnotor.commision.dal.CustomerDO;
import com.garnotor.commision.web.base.ApiResponse;
import com.garnotor.commision.web.base.IdRequest;
import com.garnotor.commision.web.base.ListResponse;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/customer")
public class CustomerApi {

    @Autowired
    private CustomerService customerService;
    @Autowired
    private AgentService agentService;

    @RequestMapping("/account/all")
    @ResponseBody
    public ApiResponse<ListResponse<CustomerAccountDTO>> listOptions(@RequestBody CustomerListRequest request) {
        List<CustomerAccountDO> customerAccountDOList = customerService.listAllAccount(request.getBankId());
        return ApiResponse.succ(ListResponse.of(buildDTO(customerAccountDOList)));
    }

    /**
     * Builds two id-to-name lookup maps on every call, then maps each account to a DTO in input
     * order. Each list request therefore also loads every customer and agent.
     */
    private List<CustomerAccountDTO> buildDTO(List<CustomerAccountDO> customerAccountDOList) {
        List<CustomerDO> customerDOList = customerService.listAllCustomer();
        // Collectors.toMap throws IllegalStateException on a repeated id and NullPointerException
        // on a null name, so the customer and agent names must be non-null with unique ids.
        Map<Integer, String> customerIdNameMap = customerDOList.stream()
                .collect(Collectors.toMap(CustomerDO::getId, CustomerDO::getName));

        // Both filter arguments are passed as null. The agent list is used only as an id-to-name
        // map.
        List<AgentDO> agentDOList = agentService.listAll(null,null);
        Map<Integer, String> agentIdNameMap = agentDOList.stream()
                .collect(Collectors.toMap(AgentDO::getId, AgentDO::getName));

        return customerAccountDOList.stream().map(accountDO -> {
            CustomerAccountDTO customerAccountDTO = new CustomerAccountDTO();
            customerAccountDTO.setId(accountDO.getId());
            // For example, account 1001 with customer name Alpha becomes "1001-Alpha". If the
            // customer id is not in the map or the name is empty, the label is just "1001".
            String customerName = customerIdNameMap.get(accountDO.getCustomerId());
            if(StringUtils.isNotEmpty(customerName)){
                customerAccountDTO.setName(accountDO.getAccount()+"-"+customerName);
            }else{
                customerAccountDTO.setName(accountDO.getAccount());
            }
            // Left null when the account's agent id is not among the loaded agents.
            customerAccountDTO.setAgentName(agentIdNameMap.get(accountDO.getAgentId()));
            return customerAccountDTO;
        }).collect(Collectors.toList());

    }

    @RequestMapping("/account/delete")
    @ResponseBody
    public ApiResponse deleteAccount(@RequestBody @Valid IdRequest request) {
        customerService.deleteAccount(request.getId());
        return ApiResponse.succ();
    }

    @RequestMapping("/account/add")
    @ResponseBody
    public ApiResponse addAccount(@RequestBody @Valid AddCustomerAccountRequest request) {
        // The uniqueness check is per bank and account number. The message names the agent the
        // account is already bound to and asks the user to delete that binding before adding it
        // again. Throwing here stops the insert below.
        CustomerAccountDO existAccount = customerService.listByBankAndAccount(request.getBankId(),request.getAccount());
        if(existAccount != null){
            AgentDO agentDO = agentService.getById(existAccount.getAgentId());
            throw new CommisionException(ErrorEnum.BUSINESS_ERROR,String.format("賬號已與%s綁定,請先刪除綁定再重新添加",agentDO.getName()));
        }
        customerService.addCustomerAccount(buildDO(request));
        return ApiResponse.succ();
    }

    /**
     * Copies only agent id, bank id and account. The id and any customer link stay unset for the
     * service layer to handle.
     */
    private CustomerAccountDO buildDO(AddCustomerAccountRequest request) {
        CustomerAccountDO customerAccountDO = new CustomerAccountDO();
        customerAccountDO.setAgentId(request.getAgentId());
        customerAccountDO.setBankId(request.getBankId());
        customerAccountDO.setAccount(request.getAccount());
        return customerAccountDO;
    }
}
